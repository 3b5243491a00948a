// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress (liujingxing/RxHttp, not served here): the
// state of a download, in percent and bytes.
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
