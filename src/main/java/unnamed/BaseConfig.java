/*
 * Base for configs that fill themselves from a JSON object for a given style.
 */
package unnamed;

import org.json.JSONObject;

public abstract class BaseConfig {
    public abstract void parse(int style, JSONObject jsonObject);
}
