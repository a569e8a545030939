package com.tencent.qqlivetv.model.stat;

/**
 * This class is empty; the Page, Module and SubModule enums hold the constants.
 */
public class UniformStatConstants
{
}
