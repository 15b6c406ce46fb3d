package com.fenrofen.sdk;

public class PrtpDeviceController {
}
