/*
 * Lazily created singleton that runs classroom lookups on the local store. Each method passes the
 * NPDBClassroomStore singleton, the caller's callback, a method name string and any arguments to
 * NPAsyncReflector.executeLocal, and the result comes back through the callback. The method names
 * are plain strings, so the compiler will not catch a rename of a store method.
 */
package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.dbstore.NPDBClassroomStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.classroom.NPClassroom;
import com.newport.service.classroom.NPExerciseGroup;
import com.newport.service.classroom.NPExercise_classroom;
import com.newport.service.classroom.NPSignature;

import java.util.List;

public class NPDBClassroom extends NPDBBaseStore {


    private static NPDBClassroom _instance = null;


    private NPDBClassroom() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NPDBClassroom sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBClassroom();
        }
        return _instance;
    }

    public void getMyCreatedClassroomList(NPOnClientCallback<List<NPClassroom>> listener) {

        // The string must match the store's method name exactly. This wrapper adds no logic of its
        // own.
        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getMyCreatedClassroomList");
    }

    public void getMyRegistedClassroomList(NPOnClientCallback<List<NPClassroom>> listener) {
        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getMyRegistedClassroomList");
    }

    public void getMyVoteAndSignClassroomList(NPOnClientCallback<List<NPClassroom>> listener) {

        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getMyVoteAndSignClassroomList");
    }

    public void getNPExerciseList(NPOnClientCallback<List<NPExercise_classroom>> listener) {

        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getNPExerciseList");
    }

    public void getNPExerciseGroupList(NPOnClientCallback<List<NPExerciseGroup>> listener) {

        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getNPExerciseGroupList");
    }

    /**
     * Arguments go in the order classroomId, then voteDateTime. Swapping them still compiles,
     * since both are long.
     */
    public void getNPExerciseListByClassroomId(long classroomId, long voteDateTime, NPOnClientCallback<List<NPExercise_classroom>> listener) {

        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getNPExerciseListByClassroomId", classroomId, voteDateTime);
    }

    public void getSignatureList(long classroomId, NPOnClientCallback<List<NPSignature>> listener) {
        // The single classroomId is forwarded after the method name.
        NPAsyncReflector.executeLocal(NPDBClassroomStore.sharedInstance(), listener, "getSignatureList", classroomId);
    }
}
