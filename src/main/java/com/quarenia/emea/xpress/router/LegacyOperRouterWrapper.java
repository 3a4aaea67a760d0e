/*
 * Legacy router wrapper that takes only requests whose object is a Payload with an Operation
 * process. LegacySingleMessageRouterWrapper takes the remaining Payload requests.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;
import com.valnono.ifx.xbo.v1_1.Operation;
import com.valnono.ifx.xbo.v1_1.Payload;

public class LegacyOperRouterWrapper extends LegacyRouterWrapper {
    @Override
    public boolean accepts(RequestMessage requestMessage) {
        return
               requestMessage.getObject() instanceof Payload
               && ((Payload)requestMessage.getObject()).getProcess() instanceof Operation;
    }
}
