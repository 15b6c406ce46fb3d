package com.fenrofen.sdk;

public class VideoInfo implements java.io.Serializable {
}
