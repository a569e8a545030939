/*
 * Static entry points for marking trace sections. Both calls forward to one shared implementation,
 * a stub whose methods do nothing, so paired beginSection and endSection calls currently have no
 * effect.
 */
package com.tencent.qqlivetv.model.sports;

/**
 * 设置Trace区段的辅助类，当前实现不做任何操作
 */
public class TraceHelper {
    interface TraceHelperVersionImpl {
        void beginSection(String sectionName);
        void endSection();
    }

    private static final class TraceHelperStubImpl implements TraceHelperVersionImpl {
        @Override
        public void beginSection(String sectionName) {
            
        }

        @Override
        public void endSection() {

        }
    }
    
    /**
     * Chosen once when the class loads; every static call goes through it.
     */
    static final TraceHelperVersionImpl sImpl = new TraceHelperStubImpl();
    
    private TraceHelper() {
        
    }

    public static void beginSection(String sectionName) {
        sImpl.beginSection(sectionName);
    }

    public static void endSection() {
        sImpl.endSection();
    }
}
