package com.tencent.oma.push.util;

import java.util.Arrays;

/**
 * Builds the text of a message or setting for the log: "Name{key=value, ...}".
 */
public final class Objects {

    private Objects() {
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self instanceof Class ? ((Class<?>) self).getSimpleName()
                : self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;
        private boolean first = true;

        private ToStringHelper(String name) {
            builder = new StringBuilder(name).append('{');
        }

        public ToStringHelper add(String name, Object value) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(name).append('=').append(value instanceof byte[]
                    ? Arrays.toString((byte[]) value) : String.valueOf(value));
            return this;
        }

        @Override
        public String toString() {
            return builder.toString() + '}';
        }
    }
}
