/*
 * Turns a Throwable into report data: createData starts from the defaults for the stored context,
 * adds the stack text under STACK_TRACE and sets the log type to txt. The throwable and context
 * come from the two-argument constructor or the setters and are expected before createData; a
 * missing throwable yields a placeholder text.
 */
package com.miralix.baselibs.crash;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 生成带有未捕获异常堆栈信息的崩溃报告数据
 */
public class CrashReportDataCreater extends ReportDataCreater {


    private Context context;
    private Throwable uncaughtException;

    public CrashReportDataCreater(Throwable uncaughtException, Context context) {
        this.uncaughtException = uncaughtException;
        this.context = context;
    }

    public CrashReportDataCreater() {

    }

    public void setUncaughtException(Throwable uncaughtException) {
        this.uncaughtException = uncaughtException;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public ReportData createData() {
        ReportData reportData = createDefaultData(context);

        String stackTrace = getStackTrace(uncaughtException);

        reportData.put("STACK_TRACE", stackTrace);
        reportData.setLogType("txt");

        return reportData;
    }

    /**
     * 把堆栈异常信息转化成字符串
     */
    private String getStackTrace(Throwable throwable) {
        String stackTrace = null;
        // A null throwable gives fixed text instead of an empty trace, so STACK_TRACE always has a
        // value.
        if (throwable == null) {
            stackTrace = "no stack trace";
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause = throwable;
            // Prints each link of the cause chain in turn, outermost first, into the same buffer.
            while (cause != null) {
                //打印堆栈信息
                ThrowableExtension.printStackTrace(cause, pw);
                cause = cause.getCause();
            }
            stackTrace = sw.toString();
            pw.close();
        }
        return stackTrace;
    }

}
