/*
 * Tests SSOSubjectContext against an in-memory H2 database of user mappings. Each test reloads the
 * table with three rows and registers one item for HostCredential, with system CARDS and a factory
 * that records each user it builds for. The tests check that the item is registered, that a
 * credential is built from the mapped user and then kept, that a user with no mapping gets null,
 * and that stored values belong to the calling thread only.
 */
package com.quarenia.emea.xpress.filter.credentials;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class SSOSubjectContextTest {
    static class HostCredential {
        final String user;
        HostCredential(String user) { this.user = user; }
    }

    private final CredentialRegistry registry = new CredentialRegistry();
    private final SSOSubjectContext subject = new SSOSubjectContext(registry);
    private final List<String> built = new ArrayList<>();
    /**
     * Built with the registry; the registration test expects it to appear there under its
     * credential class once setUp has run.
     */
    private final CredentialRegistryItem item = new CredentialRegistryItem(registry);

    @Before
    public void setUp() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections. The data
        // source opens a new connection for each statement, so without it the table would vanish
        // between statements.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:h2:mem:sso;DB_CLOSE_DELAY=-1"));
        // The database outlives each test, so the table is dropped first and every test starts
        // with exactly the rows below.
        jdbc.execute("DROP TABLE IF EXISTS SSO_USER_MAPPINGS");
        // The schema comes from a classpath script that must exist; the test fails with an
        // exception if it is missing.
        jdbc.execute(new String(getClass().getResourceAsStream("/sso_user_mappings.sql").readAllBytes(), UTF_8));
        // alice is mapped in CORE and CARDS, and bob only in CORE. With system CARDS, alice maps
        // to a-cards and bob maps to nothing.
        for (String[] row : new String[][] {{"alice", "CORE", "a-core"}, {"alice", "CARDS", "a-cards"}, {"bob", "CORE", "b-core"}}) {
            jdbc.update("INSERT INTO SSO_USER_MAPPINGS VALUES (?, ?, ?)", (Object[]) row);
        }
        subject.setJdbcTemplate(jdbc);
        item.setCredentialClass(HostCredential.class);
        item.setSystemName("CARDS");
        // Recording each user lets the tests count how often a credential was built.
        item.setCredentialFactory(user -> {
            built.add((String) user);
            return new HostCredential((String) user);
        });
        // Called last, after the class, system name and factory are set.
        item.afterPropertiesSet();
    }

    @After
    public void clean() {
        // Clears both stores after every test, so each test starts empty.
        subject.cleanCredentials();
        subject.cleanAttributes();
    }

    @Test
    public void itemRegistersUnderItsCredentialClass() {
        assertSame(item, registry.getCredentialRegistry().get(HostCredential.class));
    }

    @Test
    public void credentialIsBuiltFromMappedUserAndStored() throws Exception {
        subject.putCredential(new SSOCredential("alice"));
        HostCredential c = (HostCredential) subject.getCredential(HostCredential.class);
        assertEquals("a-cards", c.user);
        // The second lookup returns the stored instance, and built holds a single entry, so the
        // factory ran once.
        assertSame(c, subject.getCredential(HostCredential.class));
        assertEquals(Arrays.asList("a-cards"), built);
    }

    @Test
    public void missingMappingGivesNull() throws Exception {
        subject.putCredential(new SSOCredential("bob"));
        // bob has no CARDS row, so no credential is built and the factory is never called.
        assertNull(subject.getCredential(HostCredential.class));
        assertTrue(built.isEmpty());
    }

    @Test
    public void storeActsOnCallingThreadOnly() throws Exception {
        HostCredential mine = new HostCredential("x");
        subject.putCredential(mine);
        subject.setAttribute("k", "v");
        // Runs on another thread; the cleanup it does there must not touch this thread's values,
        // which is checked after it finishes.
        FutureTask<List<Object>> other = new FutureTask<>(() -> {
            List<Object> seen = Arrays.asList(subject.getCredential(HostCredential.class), subject.getAttribute("k"));
            subject.cleanCredentials();
            subject.cleanAttributes();
            return seen;
        });
        new Thread(other).start();
        // other.get() waits for the thread; a list of two nulls means neither the credential nor
        // the attribute was visible there.
        assertEquals(Arrays.asList(null, null), other.get());
        assertSame(mine, subject.getCredential(HostCredential.class));
        assertEquals("v", subject.getAttribute("k"));
        // Only this thread's own cleanup removes the values.
        subject.cleanCredentials();
        subject.cleanAttributes();
        assertNull(subject.getCredential(HostCredential.class));
        assertNull(subject.getAttribute("k"));
    }
}
