/*
 * Defines the view role for the doorbell type choice.
 */
package com.elvifen.module_add_device.contract;

/**
 * Doorbell type choice.
 */
public class SelectBellTypeContract {
    public interface View {
        void initData();

        void initView();
    }
}
