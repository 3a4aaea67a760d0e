package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.MsgRqHdr;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host model's service request: its header and its business objects, an XQO for
 * a query, else XBOs.
 */
public class Request {
    private MsgRqHdr msgRqHdr;
    private XQO xqo;
    private List<XBO> xbo = new ArrayList<XBO>();

    public MsgRqHdr getMsgRqHdr() {
        return msgRqHdr;
    }

    public void setMsgRqHdr(MsgRqHdr msgRqHdr) {
        this.msgRqHdr = msgRqHdr;
    }

    public XQO getXQO() {
        return xqo;
    }

    public void setXQO(XQO xqo) {
        this.xqo = xqo;
    }

    public List<XBO> getXBO() {
        return xbo;
    }
}
