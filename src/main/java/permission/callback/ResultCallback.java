package permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限请求接口
 */
public interface ResultCallback {
    /**
     * 权限请求结果
     * @param allGranted    全部被授予
     * @param grantedList   被授予的权限列表
     * @param deniedList    被拒绝的权限列表
     */
    void onResult(boolean allGranted,@NonNull List<String> grantedList,@NonNull List<String> deniedList);
}
