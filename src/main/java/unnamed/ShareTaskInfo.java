package unnamed;

/** A share task the backend reports as completed. */
public class ShareTaskInfo {
    private final int id;

    public ShareTaskInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
