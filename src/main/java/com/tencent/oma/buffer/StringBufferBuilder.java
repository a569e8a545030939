package com.tencent.oma.buffer;

/**
 *
 * StringBufferBuilder
 *
 * 基于StringBuffer的EscapingBuilder实现
 *
 */
public final class StringBufferBuilder extends EscapingBuilder {
    /**
     * A single StringBuffer serves as both the Appendable and the CharSequence, which meets the
     * base class's need for shared storage. StringBuffer locks each call on its own, not sequences
     * of calls.
     */
    private StringBuffer buffer = null;

    /**
     * Create new instance
     */
    public StringBufferBuilder() {
        buffer = new StringBuffer();
    }

    /**
     * @param capacity the capacity of buffer
     */
    private StringBufferBuilder(int capacity) {
        buffer = new StringBuffer(capacity);
    }

    /**
     * @param text initialize string
     */
    private StringBufferBuilder(String text) {
        // A null text gives an empty buffer instead of an exception.
        if (text == null) {
            buffer = new StringBuffer();
        } else {
            buffer = new StringBuffer(text);
        }
    }

    /**
     * Removes the character at the specified position in this
     * sequence. This sequence is shortened by one character.
     *
     * @return this builder
     * @throws StringIndexOutOfBoundsException if the {@code index} is a
     *   negative value or not less than the length of the buffer
     */
    private StringBufferBuilder deleteCharAt(int index) throws StringIndexOutOfBoundsException {
        buffer.deleteCharAt(index);
        return this;
    }

    private void ensureCapacity(int minimumCapacity) {
        buffer.ensureCapacity(minimumCapacity);
    }

    private void setCharAt(int index, char c) throws StringIndexOutOfBoundsException {
        buffer.setCharAt(index, c);
    }

    private void setLength(int newLength) throws IndexOutOfBoundsException {
        buffer.setLength(newLength);
    }

    private int capacity() {
        return buffer.capacity();
    }

    private void reverse() {
        buffer.reverse();
    }

    /**
     * The copy does not share storage with this builder, so later edits to either one do not
     * affect the other.
     */
    private StringBuffer copyBuffer() {
        return new StringBuffer(buffer.toString());
    }

    @Override
    protected final Appendable getAppendable() {
        return buffer;
    }

    @Override
    protected final void insertChar(int index, char c) {
        buffer.insert(index, c);
    }

    @Override
    protected final void deleteRange(int start, int end) throws IndexOutOfBoundsException {
        buffer.delete(start, end);
    }

    @Override
    protected final void replaceRange(int start, int end, String s) throws IndexOutOfBoundsException {
        buffer.replace(start, end, s);
    }

    @Override
    public final void getChars(int end, char[] chars) throws IndexOutOfBoundsException {
        // Always copies from index 0; end must not exceed length(), or StringBuffer throws.
        buffer.getChars(0, end, chars, 0);
    }

    @Override
    protected final void insertChars(int index, char[] chars, int offset, int len) {
        // This lock is on the builder, a different monitor from the one StringBuffer uses for its
        // own methods. It therefore excludes only other code that synchronizes on this builder.
        synchronized (this) {
            buffer.insert(index, chars, offset, len);
        }
    }

    @Override
    protected final CharSequence getBuilder() {
        return buffer;
    }

    @Override
    protected final CharSequence newBuffer() {
        return new StringBuffer();
    }
}
