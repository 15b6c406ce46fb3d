package com.fenrofen.sdk;

public class FenrofenSmartSdk {
}
