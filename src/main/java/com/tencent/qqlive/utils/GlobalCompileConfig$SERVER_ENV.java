package com.tencent.qqlive.utils;

public enum GlobalCompileConfig$SERVER_ENV
{
    SERVER_ENV_TEST,
    SERVER_ENV_PRERELEASE,
    SERVER_ENV_RELEASE;

    /**
     * Inputs 0 to 2 map to the constant with that ordinal; any other value falls back to release.
     */
    public static GlobalCompileConfig$SERVER_ENV fromValue(int i)
    {
        switch(i)
        {
        case 0:
            return SERVER_ENV_TEST;

        case 1:
            return SERVER_ENV_PRERELEASE;

        case 2:
            return SERVER_ENV_RELEASE;
        }
        return SERVER_ENV_RELEASE;
    }
}
