package com.dormelin.weeye;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** R of the app's packages comes from one aapt run; ids the code writes as numbers keep their values. */
public class ResourceIdsTest {

    @Test
    public void packagesShareOneSetOfIds() {
        assertEquals(R.string.app_name, com.fenrofen.base.R.string.app_name);
        assertEquals(R.string.app_name, com.elvifen.module_add_device.R.string.app_name);
        assertEquals(R.string.app_name, com.fenrofen.device.R.string.app_name);
        assertEquals(R.string.app_name, com.fenrofen.family.R.string.app_name);
        assertEquals(R.string.app_name, com.fenrofen.base.R2.string.app_name);
    }

    @Test
    public void numericIdsInTheCodeKeepTheirValues() {
        assertEquals(2131623954, R.mipmap.forget_pwd_sketch);
        assertEquals(2131623977, R.mipmap.search_failed_sketch_type5);
        assertEquals(2131623981, R.mipmap.search_failed_sketch);
        assertEquals(2131755014, R.raw.bell_ring);
    }
}
