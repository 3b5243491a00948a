/*
 * Plain holder for a list of batch items, a count, and a creation time that defaults to -1.
 */
package upload3;

import batch.BatchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录批次提取信息
 */
public class UploadBatch {
    public List<BatchItem> items = new ArrayList<BatchItem>();
    public int count;
    public long createdTime = -1;
}
