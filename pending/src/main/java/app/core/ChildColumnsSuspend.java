/*
 * Loads one page of child catalog columns and drops adult entries. It reads protected value 12
 * from NativeBridge and requires it to parse as a positive integer column id. It then requests
 * page 1 with a page size of 100 through XuperCatalogProvider.callApi, checks the return code, and
 * keeps each entry of data.childColumnList whose name, or alias when the name is blank, is not
 * flagged by isAdult. Any failure, checked or unchecked, reaches the caller of invokeSuspend
 * unchanged.
 */
package app.core;

import java.util.ArrayList;

import com.lanrevan.clonex.bridge.NativeBridge;

import org.json.JSONObject;

public final class ChildColumnsSuspend extends SuspendBlock implements TwoArgFunction {
    public ChildColumnsSuspend(int i, ContinuationHandle continuation) {
        super(i, continuation);
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        // The first argument is ignored; each call returns a new block with arity 2 bound to the
        // given continuation.
        return new ChildColumnsSuspend(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChildColumnsSuspend) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultChecks.throwOnFailure(result);
            JSONObject params = new JSONObject();
            String protGet = NativeBridge.instance.getValue(12);
            // A null value and a blank value both fail with the same message.
            if (protGet == null || (protGet = !StringUtils2.isBlank(protGet) ? protGet : null) == null) {
                throw new IllegalStateException("Configuración protegida no disponible");
            }
            Integer actualId = NumberParser.toIntOrNull(protGet);
            // A value that does not parse and a value of zero or below both fail; for example "0"
            // and "-5" are rejected and "37" is accepted.
            if (actualId == null || (actualId.intValue() > 0 ? actualId : null) == null) {
                throw new IllegalStateException("Configuración protegida no válida");
            }
            params.put("columnId", actualId.intValue());
            params.put("specialFlag", "0");
            params.put("pageNum", 1);
            params.put("pageSize", 100);
            params.put("isAv1", "0");
            JSONObject optJSONObject = XuperCatalogProvider.callApi(2, params);
            XuperCatalogProvider.checkReturnCode(optJSONObject, "Explorar");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("data");
            // When the response has no data object, toJsonList is passed null.
            Iterable jsonList = XuperCatalogProvider.toJsonList(optJSONObject2 != null ? optJSONObject2.optJSONArray("childColumnList") : null);
            ArrayList filtered = new ArrayList();
            for (Object element : jsonList) {
                JSONObject jsonObject = (JSONObject) element;
                String name = XuperCatalogProvider.nullIfBlank(jsonObject.optString("name"));
                if (name == null) {
                    // When the name is blank the alias is used, and an entry with neither is
                    // checked against isAdult as the empty string.
                    String alias = XuperCatalogProvider.nullIfBlank(jsonObject.optString("alias"));
                    if (alias == null) {
                        alias = "";
                    }
                    name = alias;
                }
                if (!XuperCatalogProvider.isAdult(name)) {
                    filtered.add(element);
                }
            }
            return filtered;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only marks the path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
