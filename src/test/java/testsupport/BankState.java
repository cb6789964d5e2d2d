package testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/**
 * The stand-in bank's state lives as long as the JVM: a test that changes it names the top-level members of bank()
 * it changes, as a rule, and they are put back as they were after the test (after its own @After methods):
 * {@code @Rule public final BankState bank = BankState.keep("cards", "loans");}
 */
public final class BankState extends ExternalResource {
    private final String[] names;
    private final Map<String, JsonElement> kept = new LinkedHashMap<>();

    private BankState(String... names) {
        this.names = names;
    }

    public static BankState keep(String... names) {
        return new BankState(names);
    }

    @Override
    protected void before() {
        JsonObject bank = StandIn.server().data().bank();
        for (String name : names) kept.put(name, bank.has(name) ? bank.get(name).deepCopy() : null);
    }

    @Override
    protected void after() {
        JsonObject bank = StandIn.server().data().bank();
        for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
            if (e.getValue() == null) bank.remove(e.getKey());
            else bank.add(e.getKey(), e.getValue());
        }
    }
}
