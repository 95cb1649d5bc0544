/*
 * Resumes a request that was held while setup ran. With no exception it resends the stored type,
 * name, url and params through the parent's ApiClient to the original callback; otherwise it hands
 * the exception to that callback.
 */
package request;

import java.util.Map;

/**
 * Continues the original request once initialization has completed.
 * <p> 
 */
 final class InitResponseCallback extends cn.bmob.a.b.c_2 {

    private final int type;
    private final String name;
    private final String url;
    private final Map params;
    private final cn.bmob.a.b.e_2 callback;
    /**
     * Used only to reach the ApiClient.
     */
    private SecretKeyCallback parent;

    InitResponseCallback(SecretKeyCallback parent, int type, String actionName, String url, Map params, cn.bmob.a.b.e_2 callback) {
        this.parent = parent;
        this.type = type;
        this.name = actionName;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void a(final cn.bmob.a.a.a_2 exception) {

        if (exception == null) {
            parent.apiClient.requestWithParams(type, name, url, params, callback);
        } else {
            callback.b(exception);
        }
    }
}
