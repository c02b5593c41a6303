package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Upload tasks of file messages by file id: each gets a task id on first use and a status
 * (1 uploading, 2 uploaded, 3 upload failed, 4 message sent).
 */
public class UploadTaskManager {
    private static final UploadTaskManager instance = new UploadTaskManager();
    private final AtomicLong nextTaskId = new AtomicLong(1);
    private final Map<String, Long> taskIds = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    public static UploadTaskManager getInstance() {
        return instance;
    }

    public void setStatus(String id, int status) {
        taskIds.computeIfAbsent(id, k -> nextTaskId.getAndIncrement());
        statuses.put(id, status);
    }

    public int getStatus(String id) {
        Integer status = statuses.get(id);
        return status == null ? 0 : status;
    }

    /** The task id of the file, 0 if it has no task. */
    public long getTaskId(String id) {
        Long taskId = taskIds.get(id);
        return taskId == null ? 0 : taskId;
    }

    public void removeTask(String id) {
        if (id != null) {
            taskIds.remove(id);
            statuses.remove(id);
        }
    }
}
