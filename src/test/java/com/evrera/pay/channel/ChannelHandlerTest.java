package com.evrera.pay.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChannelHandlerTest {

    @Test
    public void weChatErrCodesMapToResultCodes() {
        assertEquals("0000", ChannelHandler.codeForErrCode(0));
        assertEquals("0300", ChannelHandler.codeForErrCode(-2));
        assertEquals("0400", ChannelHandler.codeForErrCode(-1));
    }
}
