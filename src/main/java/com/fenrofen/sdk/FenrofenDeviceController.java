package com.fenrofen.sdk;

public class FenrofenDeviceController {
}
