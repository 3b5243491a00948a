/*
 * Moves upload records between an in-memory cache and a batch store keyed by identity. loadRecord
 * pulls one batch for the current identity key, encodes it, and attaches the batch to the returned
 * record. persistRecord later reads that attachment back to save it and, if asked, commits it at
 * once.
 */
package app.upload;

import app.callback.ProgressCallback;

import upload2.UploadBufferBuilder;

import app.cache.UploadCache;

import upload3.UploadBatch;
import upload3.UploadStore;

import algo.AlgoContext;

import app.record.UploadRecord;

import logging.Logger2;

import app.core.ServiceRegistry;

public class UploadManager {
    public UploadCache cache;
    public UploadStore store;
    public UploadBufferBuilder uploader;

    public UploadManager(AlgoContext context, ProgressCallback callback) {
        this.cache = new UploadCache(context);
        this.store = new UploadStore(context, this.cache, callback);
        this.uploader = new UploadBufferBuilder();
    }

    public void clearAll() {
        this.cache.clear();
        this.store.clear();
    }

    public void saveRecord(UploadRecord uploadRecord) {
        if (uploadRecord != null) {
            this.cache.put(uploadRecord.getId(), uploadRecord.getData());
        }
    }

    public void persistRecord(boolean forceFlush, UploadRecord uploadRecord) {
        try {
            // Expects a record built by loadRecord; any other attachment type, or a null record,
            // throws, and the catch below only logs it.
            UploadBatch batch = (UploadBatch)uploadRecord.getAttachment();
            String key = ServiceRegistry.getPositioner().getIdentity().getKey();
            this.store.save(key, batch);
            if (forceFlush) {
                this.store.commit(batch);
            }

        } catch (Throwable e) {
            Logger2.error("upsavemgr", e);
        }
    }

    public void flushStore() {
        this.store.flush();
        this.cache.flush();
    }

    public UploadRecord loadRecord() {
        UploadRecord record = null;

        try {
            String key = ServiceRegistry.getPositioner().getIdentity().getKey();
            if (store.count(key) > 0L) {
                UploadBatch batch = this.store.query(true, 1, 1024L);
                byte[] bytes = UploadStore.encode(this.uploader, batch);
                // A null encoding, a null batch or an empty batch leaves record null, so callers
                // get null both when nothing is stored and when an error occurs.
                if (bytes != null && batch != null && batch.items.size() > 0) {
                    record = new UploadRecord(0, bytes);
                    record.setAttachment(batch);
                }
            }
        } catch (Throwable e) {
            Logger2.error("upsavemgr", e);
        }

        return record;
    }
}
