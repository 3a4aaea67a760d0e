/*
 * Complement of LegacyOperRouterWrapper: accepts Payload requests whose process is not an
 * Operation. A null process counts, since instanceof is false for null.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;
import com.valnono.ifx.xbo.v1_1.Operation;
import com.valnono.ifx.xbo.v1_1.Payload;

public class LegacySingleMessageRouterWrapper extends LegacyRouterWrapper {
    @Override
    public boolean accepts(RequestMessage requestMessage) {
        return
                requestMessage.getObject() instanceof Payload
                && ! (((Payload)requestMessage.getObject()).getProcess() instanceof Operation);
    }
}
