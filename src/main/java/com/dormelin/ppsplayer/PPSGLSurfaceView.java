package com.dormelin.ppsplayer;

public class PPSGLSurfaceView {
}
