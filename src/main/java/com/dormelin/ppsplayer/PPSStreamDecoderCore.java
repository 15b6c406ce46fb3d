package com.dormelin.ppsplayer;

public class PPSStreamDecoderCore {
}
