/*
 * Reads school and locale dictionary rows from the local database through the inherited dbStore(),
 * returning what findAll returns. Every query except searchSchoolList keeps only rows with isValid
 * = true.
 */
package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.Dictionary.NPLocale;
import com.newport.service.Dictionary.NPSchool;

import java.util.List;

/**
 *字典相关DBSTORE
 */
public class NPDBDictionaryStore extends NPDBBaseStore {


    private static NPDBDictionaryStore _instance = null;

    public static NPDBDictionaryStore sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBDictionaryStore();
        }
        return _instance;
    }

    private  NPDBDictionaryStore(){}


    public List<NPSchool> getIndistinctList(String schoolName) throws DbException {

       // schoolName is used as the LIKE pattern as given; no % wildcards are added, so callers
       // include them for partial matches.
       List<NPSchool> schoolList= dbStore().findAll(Selector.from(NPSchool.class).where("name","LIKE",schoolName).and("isValid", "=", true));
        return  schoolList;
    }


    public  List<NPSchool> searchSchoolList() throws DbException {
        // Returns every school row, including those marked invalid.
        List<NPSchool> schoolList=dbStore().findAll(NPSchool.class);
        return  schoolList;
    }


    public List<NPSchool> searchSchoolListByLocaleId(long localeId) throws DbException{
        List<NPSchool> schoolList=dbStore().findAll(Selector.from(NPSchool.class).where("localId","=",localeId).and("isValid", "=", true));
        return schoolList;
    }

    public List<NPLocale> searchLocalesList() throws DbException {
        List<NPLocale> localList=dbStore().findAll(Selector.from(NPLocale.class).where("isValid", "=", true));
        return  localList;
    }
}
