// Stand-in for Play Billing's SkuDetails (com.android.billingclient.api), a billing service that
// can't be reached here: only the getters the app calls, read from the details' JSON as the
// library does.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of a store product read from its JSON. */
public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() { return json.optString("productId"); }
    public String getType() { return json.optString("type"); }
    public String getPrice() { return json.optString("price"); }
    public String getTitle() { return json.optString("title"); }
    public String getDescription() { return json.optString("description"); }
    public String getOriginalJson() { return originalJson; }
}
