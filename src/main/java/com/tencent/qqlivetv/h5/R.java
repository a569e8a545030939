package com.tencent.qqlivetv.h5;

public final class R {
}
