/*
 * Holds one reward's payload as an untyped object, set and read unchanged.
 */
package unnamed;

public class AdReward {
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
