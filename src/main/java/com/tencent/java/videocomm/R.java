package com.tencent.java.videocomm;

public final class R {}
