package com.tencent.oma.buffer;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.Collection;

/**
 *
 * EscapingBuilder
 *
 * 支持转义与反转义的字符缓冲区基类，具体的存储由子类提供
 *
 */
public abstract class EscapingBuilder implements Appendable, CharSequence {
    /**
     * The escape marker is a backslash; the unescape loops compare it against the int returned by
     * PushbackReader.read().
     */
    private static char escapeSymbol = '\\';

    /**
     * The constructor is package-private, so subclasses must live in com.tencent.oma.buffer.
     */
    EscapingBuilder() {
    }

    /**
     * The Appendable overloads go through helpers that catch IOException, so they never throw it
     * even though they declare it, and they always return this builder.
     */
    @Override
    public Appendable append(char c) throws IOException {
        return appendChar(c);
    }

    @Override
    public Appendable append(CharSequence sequence) throws IOException {
        return appendSequence(sequence);
    }

    @Override
    public Appendable append(CharSequence sequence, int start, int end) throws IOException {
        return appendSequenceRange(sequence, start, end);
    }

    @Override
    public char charAt(int index) throws IndexOutOfBoundsException {
        // Reads go through getBuilder() and writes through getAppendable(), so a subclass must
        // back both with the same storage.
        return getBuilder().charAt(index);
    }

    @Override
    public int length() {
        return getBuilder().length();
    }

    @Override
    public CharSequence subSequence(int start, int end) throws IndexOutOfBoundsException {
        return getBuilder().subSequence(start, end);
    }

    @Override
    public String toString() {
        return getBuilder().toString();
    }

    /**
     * 替换字符
     *
     * @param oldChar 需要替换的字符
     * @param newChar 用来替换的字符
     * @return 总共替换字符的个数
     */
    private int replaceChars(char oldChar, char newChar) {
        // Works on a snapshot taken with getChars, which copies the first size chars. The buffer
        // is rebuilt only when something changed. For example, replacing '.' with '/' in "a.b.c"
        // gives "a/b/c" and returns 2.
        int count = 0;
        int size = length();
        char[] chars = new char[size];
        getChars(size, chars);
        for (int i = 0; i < size; i++) {
            if (chars[i] == oldChar) {
                chars[i] = newChar;
                count++;
            }
        }
        // 如果修改了的话，则写回缓冲区
        if (count > 0) {
            clear();
            for (int i = 0; i < chars.length; i++) {
                appendChar(chars[i]);
            }
        }
        return count;
    }

    /**
     * 使用替换字符串
     *
     * @param ch 需要替换的字符
     * @param replacement 用来替换的字符串
     * @return 替换字符的个数
     */
    private int replaceCharWith(char ch, String replacement) {
        // The buffer is always cleared and rewritten, even when nothing matched.
        int count = 0;
        String target = String.valueOf(ch);
        StringBuilder sb = new StringBuilder(getBuilder());
        int start = 0;
        for (; start < sb.length();) {
            int idx = sb.toString().indexOf(target, start);
            if (idx < 0) {
                break;
            }
            sb.replace(idx, idx + target.length(), replacement);
            // Scanning resumes after the inserted replacement, so a replacement containing ch is
            // never rescanned. For example, replacing 'a' with "aa" in "aba" gives "aabaa" and
            // returns 2.
            start = idx + replacement.length();
            count++;
        }
        clear();
        appendString(sb.toString());
        return count;
    }

    private int countChars(char separator, Collection collection) {
        return EscapeUtil.splitInto(toString(), separator, collection);
    }

    /**
     * 解析转义符号'\\'之后的字符
     *
     * @param codePoint 已读取的转义符号后的字符
     * @param in 输入流
     * @return 反转义后的字符码点，-1表示流已结束
     * @throws java.io.IOException 流读取异常
     */
    private static int unescapeChar(int codePoint, PushbackReader in) throws IOException {
        // codePoint这个参数传递进来的时候已经被读取，所以我们不用再次读取
        switch (codePoint) {
            case 'u':
                // 先尝试解转义，看看是否是有效的unicode字符
                int decoded = readUnicodeEscape(in);
                // 如果无效，那么把'u'插入，并且返回'\\'
                if (decoded == -2) {
                    in.unread('u');
                    codePoint = '\\';
                } else {
                    // 返回实际的字符码点
                    codePoint = decoded;
                }
                break;
            case '\\':
                codePoint = '\\';
                break;
            case 't':
                codePoint = '\t';
                break;
            case 'r':
                codePoint = '\r';
                break;
            case 'n':
                codePoint = '\n';
                break;
            case 'f':
                codePoint = '\f';
                break;
            // Any other char is returned as is, so "\x" unescapes to "x" and the backslash is
            // dropped.
            default:
        }
        return codePoint;
    }

    /**
     * 尝试读取接下来的4个字符，看看这些字符是否能够转换为一个unicode字符 如果输入都是合法字符，
     * 那么返回这些字符串表示的unicode字符， 如果不是合法的，
     * 那么返回-2（表明不是unicode字符）
     * 如果流的结尾还不满4个字符，那么返回-1（表明没有4个字符）
     * 
     * @param in 输入流
     * @return 首先如果是流的结尾，那么返回-1，然后如果这个字符串不能转换为unicode字符，那么返回-2
     *         正常的情况下都是返回转换后的unicode字符码点
     * @throws java.io.IOException 流读取异常
     */
    private static int readUnicodeEscape(PushbackReader in) throws IOException {
        // Returns -1 when the stream ends before four chars, -2 when they are not a defined hex
        // code, otherwise the char value in 0..0xFFFF. The two negative signals therefore never
        // collide with a real char.
        StringBuilder sb = new StringBuilder();
        int ch = 0;
        boolean complete = true;
        // 尝试读取4个字符
        boolean invalid = false;
        for (int i = 0; i < 4; i++) {
            ch = in.read();
            if (ch == -1) {
                complete = false; // 明确结尾了
                break;
            } else {
                sb.append((char)ch);
            }
        }
        // 如果结尾还不满4个字符，那么返回之前读取的字符
        if (!complete) {
            // Pushes back the partial read so the reader is left as it was before this call; ch is
            // -1 here.
            unreadString(sb.toString(), in);
            return ch;
        }
        // 如果能够满4个字符，则看看是否是合法的字符，不是则返回之前的字符再恢复
        ch = 0;
        try {
            // Four hex digits fit in a char, for example "0041" parses to 65, 'A'.
            ch = Integer.parseInt(sb.toString(), 16);
            // parseInt accepts a leading '-', so input such as "-123" parses to -291 and is
            // rejected here.
            if (ch < 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            unreadString(sb.toString(), in);
            invalid = true;
        }
        
        // 最后一道防线：不能转换为有效的UNICODE字符
        if (!Character.isDefined((char)ch)) {
            unreadString(sb.toString(), in);
            invalid = true;
        }

        if (invalid) {
            return -2;
        } else {
            return (char)ch;
        }
    }

    private int indexOf(String s, int fromIndex) {
        return toString().indexOf(s, fromIndex);
    }

    private int countChars(String separator, Collection collection) {
        return EscapeUtil.splitInto(toString(), separator, collection);
    }

    /**
     * The IOException is swallowed here and in the other append helpers; a failed write leaves the
     * buffer unchanged and is not reported.
     */
    private EscapingBuilder appendChar(char c) {
        try {
            getAppendable().append(c);
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendDouble(double value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendFloat(float value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendInt(int value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendLong(long value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendSequence(CharSequence sequence) {
        try {
            getAppendable().append(sequence);
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendSequenceRange(CharSequence sequence, int start, int end) {
        try {
            getAppendable().append(sequence, start, end);
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendObject(Object value) {
        try {
            getAppendable().append(value.toString());
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendString(String s) {
        try {
            getAppendable().append(s);
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendShort(short value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendBoolean(boolean value) {
        try {
            getAppendable().append(String.valueOf(value));
            return this;
        } catch (IOException e) {
            return this;
        }
    }

    private EscapingBuilder appendChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            appendChar(chars[i]);
        }
        return this;
    }

    // 追加chars中从start到end（不含）的字符，写入失败的字符被忽略
    private EscapingBuilder appendCharRange(char[] chars, int start, int end) {
        Appendable appendable = getAppendable();
        while (start < end) {
            int next = start + 1;
            try {
                appendable.append(chars[start]);
                start = next;
            } catch (IOException e) {
                start = next;
            }
        }
        return this;
    }

    /**
     * 转义单个字符
     */
    private static String escapeCharTo(char c, StringBuilder scratch) {
        StringBuilder result = new StringBuilder();
        // 如果是合法的字符，则直接加入
        if (EscapeUtil.isSafeChar(c)) {
            if (c == '\\') {
                result.append('\\');
                result.append('\\');
            } else {
                result.append(c);
            }
        } else {
            switch (c) {
                case '\n':
                    result.append("\\n");
                    break;
                case '\t':
                    result.append("\\t");
                    break;
                case '\f':
                    result.append("\\f");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                default:
                    scratch.setLength(0);
                    result.append(EscapeUtil.escapeChar(c, scratch));
            }
        }
        return result.toString();
    }

    /**
     * 还原字符串
     * 
     * @param s 字符串
     * @param in 输入流
     * @throws java.io.IOException 异常
     */
    private static void unreadString(String s, PushbackReader in) throws IOException {
        // Chars are pushed back last to first, so the next read returns the first char of s again.
        for (int i = s.length() - 1; i >= 0; i--) {
            in.unread(s.charAt(i));
        }
    }

    /**
     * 将首次出现的某一个字符串替换为一个字符
     *
     * @param target 被替换的字符串
     * @param c 新字符
     * @return 是否替换成功
     */
    private boolean replaceFirstChar(String target, char c) {
        // The match is deleted before the char is inserted at the same index, so the char lands
        // where the match started.
        int idx = indexOf2(target);
        if (idx >= 0) {
            deleteRange(idx, idx + target.length());
            insertChar(idx, c);
            return true;
        }
        return false;
    }

    /**
     * 替换首次出现的某一个字符串
     *
     * @param target 原字符串
     * @param replacement 新字符串
     * @return 是否替换成功
     */
    private boolean replaceFirst(String target, String replacement) {
        int idx = indexOf2(target);
        if (idx >= 0) {
            replaceRange(idx, idx + target.length(), replacement);
            return true;
        }
        return false;
    }

    /**
     * 使用替换字符串
     * 
     * @param target 需要替换的字符串
     * @param replacement 用来替换的字符串
     * @return 替换字符的个数
     */
    private int replaceAll(String target, String replacement) {
        // The target is searched for from the buffer start. The scan resumes after each inserted
        // replacement, and the buffer is always rewritten. For example, replacing "X" with "--" in
        // "aXbXc" gives "a--b--c" and returns 2.
        int count = 0;
        StringBuilder sb = new StringBuilder(getBuilder());
        int start = 0;
        for (; start < sb.length();) {
            int idx = sb.toString().indexOf(target, start);
            if (idx < 0) {
                break;
            }
            sb.replace(idx, idx + target.length(), replacement);
            start = idx + replacement.length();
            count++;
        }
        clear();
        appendString(sb.toString());
        return count;
    }

    /**
     * 删除开头的若干个字符
     *
     * @param count the number of leading characters to remove
     * @return this builder
     * @throws IndexOutOfBoundsException if the range is invalid
     */
    private EscapingBuilder truncate(int count) throws IndexOutOfBoundsException {
        // count must be within 0..length(), otherwise the subclass's deleteRange throws.
        deleteRange(0, count);
        return this;
    }
    /**
     * 在某个位置插入一个字符
     *
     * @param index the place where the character is inserted
     * @param c the character to insert
     * @return this builder
     */
    private EscapingBuilder setChar(int index, char c) {
        // Inserts rather than overwrites, so the length grows by one.
        insertChar(index, c);
        return this;
    }

    /**
     * Inserts the string representation of the {@code double}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the double to be inserted
     * @return this builder
     */
    private EscapingBuilder insertDouble(int index, double value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Inserts the string representation of the {@code float}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the float to be inserted
     * @return this builder
     */
    private EscapingBuilder insertFloat(int index, float value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Inserts the string representation of the {@code long}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the long to be inserted
     * @return this builder
     */
    private EscapingBuilder insertLong(int index, long value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Inserts the string representation of the {@code Object}
     * argument into this sequence.
     *
     * @param index the position at which to insert.
     * @param value the object to be inserted
     * @return this builder
     */
    private EscapingBuilder insertObject(int index, Object value) {
        return insertString(index, value.toString());
    }

    /**
     * Inserts the string representation of the {@code String}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param s the string to be inserted
     * @return this builder
     */
    private EscapingBuilder insertString(int index, String s) {
        insertChars(index, s.toCharArray(), 0, s.length());
        return this;
    }

    /**
     * Inserts the string representation of the {@code short}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the short to be inserted
     * @return this builder
     */
    private EscapingBuilder insertShort(int index, short value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Inserts the string representation of the {@code boolean}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the {@code boolean} to be inserted
     * @return this builder
     */
    private EscapingBuilder insertBoolean(int index, boolean value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Inserts the string representation of the {@code int}
     * argument into this sequence.
     *
     * @param index the position at which to insert
     * @param value the int to be inserted
     * @return this builder
     */
    private EscapingBuilder insertInt(int index, int value) {
        return insertString(index, String.valueOf(value));
    }

    /**
     * Replace the characters in range {@code start} to {@code end} with the given string
     *
     * @param start start position
     * @param end end position
     * @param s The string to be replace
     * @return this builder
     */
    private EscapingBuilder replaceSpan(int start, int end, String s) throws StringIndexOutOfBoundsException {
        replaceRange(start, end, s);
        return this;
    }

    /**
     * Inserts the string representation of the {@code char} array
     * argument into this sequence.
     *
     * @param index the position at which to insert.
     * @param chars the chars to be inserted
     * @return this builder
     */
    private EscapingBuilder insertCharArray(int index, char[] chars) {
        insertChars(index, chars, 0, chars.length);
        return this;
    }

    /**
     * Inserts the string representation of a subarray of the {@code char}
     * array argument into this sequence.
     *
     * @param index the position at which to insert
     * @param chars the chars to be inserted
     * @param offset the start index in {@code chars}
     * @param len the number of chars to insert
     * @return this builder
     */
    private EscapingBuilder insertCharRange(int index, char[] chars, int offset, int len) {
        insertChars(index, chars, offset, len);
        return this;
    }

    private static String escapeCharInto(char c, StringBuilder scratch) {
        scratch.setLength(0);
        return EscapeUtil.escapeChar(c, scratch);
    }

    // 删除首次出现的某个字符串
    private boolean removeFirst(String s) {
        int idx = indexOf2(s);
        if (idx >= 0) {
            deleteRange(idx, idx + s.length());
            return true;
        }
        return false;
    }

    private String[] splitBy(char separator) {
        return EscapeUtil.split(toString(), separator);
    }

    private int indexOf2(String prefix) {
        return toString().indexOf(prefix);
    }

    // 获得一个字串
    private String substring(int start, int end) throws StringIndexOutOfBoundsException {
        return subSequence(start, end).toString();
    }

    /**
     * 将一个字符串前面的len个字符转义
     */
    private void escapePrefix(int len) throws IndexOutOfBoundsException, IOException {
        // The text is copied before clear(), because clear() empties the buffer that the loop
        // reads from. Only the first len chars are escaped and the rest are appended unchanged.
        char[] chars = toString().toCharArray();
        StringBuilder sb = new StringBuilder();
        int currentChar = 0;
        int index = 0;
        clear();
        // 转义前len个字符
        for (int maxChar = len; index < maxChar; index++) {
            char c = chars[index];
            // The exception message carries a 1-based position. For example, len 5 on a 3-char
            // text reports "4". By then the buffer has already been cleared and holds only the
            // chars escaped so far.
            currentChar = index + 1;
            try {
                StringBuilder escaped = new StringBuilder();
                // 如果是合法的字符，则直接加入
                if (EscapeUtil.isSafeChar(c)) {
                    if (c == '\\') {
                        escaped.append('\\');
                        escaped.append('\\');
                    } else {
                        escaped.append(c);
                    }
                } else {
                    switch (c) {
                        case '\n':
                            escaped.append("\\n");
                            break;
                        case '\t':
                            escaped.append("\\t");
                            break;
                        case '\f':
                            escaped.append("\\f");
                            break;
                        case '\r':
                            escaped.append("\\r");
                            break;
                        default:
                            sb.setLength(0);
                            escaped.append(EscapeUtil.escapeChar(c, sb));
                    }
                }
                // 加入到结果字符串中
                appendString(escaped.toString());
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new StringIndexOutOfBoundsException(String.valueOf(currentChar));
            }
        }
        try {
            // 其余字符原样加入
            for (int idx = index, maxLen = chars.length; idx < maxLen; idx++) {
                currentChar = idx + 1;
                appendChar(chars[idx]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // 越界
            throw new StringIndexOutOfBoundsException(String.valueOf(currentChar));
        }
    }

    /**
     * 将一个字符串前面的len个字符反转义
     *
     * @param len 字符串的长度
     * @throws java.lang.StringIndexOutOfBoundsException 字符串越界
     */
    private void unescapePrefix(int len) throws StringIndexOutOfBoundsException {
        // Only the first len chars pass through the reader; chars from len on are appended
        // unchanged.
        char[] chars = toString().toCharArray();
        StringBuilder sb = new StringBuilder();

        int currentChar = 0;
        int ch;
        try {
            // 从输入流中反转义
            PushbackReader in = new PushbackReader(new StringReader(new String(chars, 0, len)), 5);
            while ((ch = in.read()) != -1) {
                // 如果遇到转义符号'\\'，则下一个字符需要反转义
                if (ch == escapeSymbol) {
                    ch = in.read();
                    // 如果已到结尾，则加入(char) -1
                    // 否则读取下一个字符来判断是否是合法的转义符号
                    if (ch == -1) {
                        // (char) -1 is U+FFFF, so a trailing lone backslash, as in "ab\", becomes
                        // "ab" followed by U+FFFF.
                        sb.append((char) ch);
                        continue;
                    } else {
                        ch = unescapeChar(ch, in);
                    }
                    // 不是合法的转义字符，则加入'\\'，其后的字符在下一次循环中加入
                    if (ch == -1) {
                        sb.append('\\');
                        sb.append('u');
                    } else if (ch == -2) {
                        sb.append('\\');
                    } else {
                        sb.append((char) ch);
                    }
                } else {
                    sb.append((char) ch);
                }
            }
            // 其余字符原样加入
            for (int index = len, maxLen = chars.length; index < maxLen; index++) {
                currentChar = index + 1;
                char c = chars[index];
                sb.append(c);
            }
            // The buffer is replaced only after the whole result is built, so a failure before
            // this point leaves the content untouched.
            clear();
            appendString(sb.toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            // 越界
            throw new StringIndexOutOfBoundsException(String.valueOf(currentChar));
        } catch (IOException e) {
            // A StringReader read failure is reported as StringIndexOutOfBoundsException, so
            // callers see a single exception type.
            throw new StringIndexOutOfBoundsException();
        }
    }

    // 清空内容
    private void clear() {
        // Deletes the whole range 0..length(); an already empty buffer stays empty.
        deleteRange(0, length());
    }

    // 设置某个字符串
    private void setText(String s) {
        clear();
        appendString(s);
    }

    /**
     * 返回某个字符的位置
     */
    private int indexOfChar(int ch) {
        return toString().indexOf(ch);
    }

    // 转义这个字符串的所有字符，越界时静默返回
    private void escapeAll() {
        // All index errors are caught by the outer handler, so a failure leaves a partly rewritten
        // buffer and reports nothing.
        try {
            int len = length();
            char[] chars = toString().toCharArray();
            StringBuilder sb = new StringBuilder();
            clear();
            int index = 0;
            try {
                for (; index < len; index++) {
                    char c = chars[index];
                    StringBuilder escaped = new StringBuilder();
                    // 如果是合法的字符，则直接加入
                    if (EscapeUtil.isSafeChar(c)) {
                        if (c == '\\') {
                            escaped.append('\\');
                            escaped.append('\\');
                        } else {
                            escaped.append(c);
                        }
                    } else {
                        switch (c) {
                            case '\n':
                                escaped.append("\\n");
                                break;
                            case '\t':
                                escaped.append("\\t");
                                break;
                            case '\f':
                                escaped.append("\\f");
                                break;
                            case '\r':
                                escaped.append("\\r");
                                break;
                            default:
                                sb.setLength(0);
                                escaped.append(EscapeUtil.escapeChar(c, sb));
                        }
                    }
                    // 加入到结果字符串中
                    appendString(escaped.toString());
                }
                for (int i = index, maxLen = chars.length; i < maxLen; i++) {
                    appendChar(chars[i]);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new StringIndexOutOfBoundsException(String.valueOf(index));
            }
        } catch (IndexOutOfBoundsException e) {
            // 越界
        }
    }

    private String[] split(String delimiter) {
        return EscapeUtil.split(toString(), delimiter);
    }

    private String substringFrom(int start) throws StringIndexOutOfBoundsException {
        return subSequence(start, length()).toString();
    }

    // 反转义这个字符串的所有字符，越界时静默返回
    private void unescapeAll() {
        // An index failure is swallowed. Because clear() is called only after the result is built,
        // the content is then left unchanged.
        int index = 0;
        try {
            // 从输入流中反转义
            int len = length();
            char[] chars = toString().toCharArray();
            StringBuilder sb = new StringBuilder();
            try {
                int ch;
                // Size 5 for the same reason as in unescapePrefix: four hex chars plus the 'u' may
                // be unread.
                PushbackReader in = new PushbackReader(new StringReader(new String(chars, 0, len)), 5);
                while ((ch = in.read()) != -1) {
                    // 如果遇到转义符号'\\'，则下一个字符需要反转义
                    if (ch == escapeSymbol) {
                        ch = in.read();
                        // 如果已到结尾，则加入(char) -1
                        // 否则读取下一个字符来判断是否是合法的转义符号
                        if (ch == -1) {
                            sb.append((char) ch);
                            continue;
                        } else {
                            ch = unescapeChar(ch, in);
                        }
                        // 不是合法的转义字符，则加入'\\'，其后的字符在下一次循环中加入
                        if (ch == -1) {
                            sb.append('\\');
                            sb.append('u');
                        } else if (ch == -2) {
                            sb.append('\\');
                        } else {
                            sb.append((char) ch);
                        }
                    } else {
                        sb.append((char) ch);
                    }
                }
                for (int i = len, maxLen = chars.length; i < maxLen; i++) {
                    char c = chars[i];
                    sb.append(c);
                    index = i + 1;
                }
                clear();
                appendString(sb.toString());
            } catch (ArrayIndexOutOfBoundsException e) {
                // 越界
                throw new StringIndexOutOfBoundsException(String.valueOf(index));
            } catch (IOException e) {
                throw new StringIndexOutOfBoundsException();
            }
        } catch (StringIndexOutOfBoundsException e) {
            // 越界
        }
    }

    private String[] splitLines() {
        return EscapeUtil.split(toString());
    }

    /**
     * Must return the same storage that getBuilder() exposes; every write in this class goes
     * through it.
     */
    protected abstract Appendable getAppendable();

    protected abstract void insertChar(int index, char codePoint);

    protected abstract void deleteRange(int start, int end) throws IndexOutOfBoundsException;

    protected abstract void replaceRange(int start, int end, String rs) throws IndexOutOfBoundsException;

    /**
     * Copies the first i chars into chars starting at index 0; replaceChars relies on this, so
     * chars must hold at least i elements.
     */
    public abstract void getChars(int i, char[] chars) throws IndexOutOfBoundsException;

    protected abstract void insertChars(int index, char[] chars, int offset, int len);

    protected abstract CharSequence getBuilder();

    /**
     * Returns a fresh empty buffer that is not attached to this builder.
     */
    protected abstract CharSequence newBuffer();
}
