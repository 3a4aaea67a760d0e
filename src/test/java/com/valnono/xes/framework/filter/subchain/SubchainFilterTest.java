/*
 * Records each filter's name in a shared list as it runs. This checks that a subchain filter runs
 * its route's filters in order and then hands on to the outer link, a lambda that records "main".
 */
package com.valnono.xes.framework.filter.subchain;

import static org.junit.Assert.assertEquals;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.valnono.xes.framework.spring.RouteContainer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class SubchainFilterTest {
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> ran = new ArrayList<>();

    private RequestFilter step(String name) {
        return new RequestFilter() {
            public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) throws Throwable {
                ran.add(name);
                // Each step passes control on, so "sub2" and then "main" appear only if the link
                // keeps the chain going.
                link.doFilter(rq, rs);
            }

            public void initializeFilter(Properties p) {
            }
        };
    }

    private void run(SubchainFilter subchain) throws Throwable {
        subchain.doFilter(new RequestMessage(), new ResponseMessage(), (rq, rs) -> ran.add("main"));
    }

    @Test
    public void subchainRunsItsFiltersThenTheMainChainGoesOn() throws Throwable {
        RouteContainer route = new RouteContainer();
        route.setFilters(Arrays.asList(step("sub1"), step("sub2")));
        SubchainFilter subchain = new SubchainFilter();
        subchain.setSubchainRouteContainer(route);
        run(subchain);
        assertEquals(Arrays.asList("sub1", "sub2", "main"), ran);
    }

    @Test
    public void withoutRouteContainerItDoesNothing() throws Throwable {
        // With no route container set, only the outer link must run.
        run(new SubchainFilter());
        assertEquals(Collections.singletonList("main"), ran);
    }
}
