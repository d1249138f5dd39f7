/*
 * Singleton that runs school and locale lookups through NPAsyncReflector.executeLocal. Unlike the
 * classroom and course wrappers, it targets dictionaryStore(), inherited from NPDBBaseStore,
 * rather than a dedicated local store singleton.
 */
package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Dictionary.NPLocale;
import com.newport.service.Dictionary.NPSchool;

import java.util.List;

public class NPDBDictionary extends NPDBBaseStore {


    private static NPDBDictionary _instance = null;

    private NPDBDictionary() {
    }

    /**
     * Creates the instance once and reuses it on later calls.
     */
    public static NPDBDictionary sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBDictionary();
        }
        return _instance;
    }

    public void getIndistinctList(String key, NPOnClientCallback<List<NPSchool>> listener) {
        // key is passed as is, with no trimming or null check.
        NPAsyncReflector.executeLocal(dictionaryStore(), listener, "getIndistinctList", key);
    }

    public void searchSchoolList(NPOnClientCallback<List<NPSchool>> listener) {
        NPAsyncReflector.executeLocal(dictionaryStore(), listener, "searchSchoolList");
    }

    public void searchSchoolListByLocaleId(long localeId, NPOnClientCallback<List<NPSchool>> listener) {
        // This is the only call here that takes an id, and localeId is forwarded unchanged.
        NPAsyncReflector.executeLocal(dictionaryStore(), listener, "searchSchoolListByLocaleId", localeId);
    }

    public void searchLocalesList(NPOnClientCallback<List<NPLocale>> listener) {
        NPAsyncReflector.executeLocal(dictionaryStore(), listener, "searchLocalesList");
    }
}
