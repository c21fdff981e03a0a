/*
 * Process-wide holder reached through Companion.getInstance(); each save method overwrites one
 * slot, and callers read the public fields or getStartBean.
 */
package app.util;

import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.entity.AdvEntity;

import java.util.Map;

/**
 * Keeps the start-up data, its config and the adverts for the rest of the app.
 */
public class DataRepository {
    public static final Companion Companion = new Companion();

    public StartBean startBean;
    public Map<String, String> config;
    public AdvEntity advEntity;

    public static final class Companion {
        private DataRepository instance;

        /**
         * Synchronized, so first calls that run at the same time still build only one instance;
         * every later call returns that same object.
         */
        public synchronized DataRepository getInstance() {
            if (instance == null) {
                instance = new DataRepository();
            }
            return instance;
        }
    }

    /**
     * Replaces any earlier bean; passing null clears the slot.
     */
    public void saveStartBean(StartBean startBean) {
        this.startBean = startBean;
    }

    // The key is not used: there is one start-up bean, the last one saved.
    public StartBean getStartBean(String key) {
        return startBean;
    }

    public void saveConfig(Map<String, String> config) {
        this.config = config;
    }

    public void saveAdvEntity(AdvEntity advEntity) {
        this.advEntity = advEntity;
    }
}
