/*
 * Exposes the client's classroom operations through one shared object. Each method forwards a
 * single request and returns at once, and the outcome arrives later through the typed
 * NPOnClientCallback. Every method hands NPAsyncReflector four things: the object from
 * classrommStore(), the callback, a string naming the operation, and an Object array holding the
 * method's own arguments in declaration order. Classrooms, exercises, exercise groups, votes and
 * sign-ins are all reached this way. No method keeps state of its own or checks its arguments.
 * Every operation goes through executeVerifyToken except the serial-number lookup, which uses
 * executeVerifyNetWork.
 */
package com.talroro.api;

import com.talroro.basestore.NPAPIBaseStore;
import com.talroro.reflector.NPAsyncReflector;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.classroom.NPClassroom;
import com.newport.service.classroom.NPExerciseAttachedFile;
import com.newport.service.classroom.NPExerciseGroup;
import com.newport.service.classroom.NPExerciseVoteRecord;
import com.newport.service.classroom.NPExercise_classroom;
import com.newport.service.classroom.NPExercise_classroomPage;
import com.newport.service.classroom.NPSignature;
import com.newport.service.classroom.NPSignaturePage;
import com.newport.service.classroom.NPSignatureUserRecord;
import com.newport.service.classroom.NPSignatureUserRecordPage;
import com.newport.service.classroom.NPStuRefreshDto;
import com.newport.service.classroom.NPWaitApproveStudent;
import com.newport.service.type.NPAuthentication_Classroom;
import com.newport.service.type.NPExerciseTypeEnum;
import com.newport.service.type.NPRequistState;

import java.util.List;

/**
 * Has no fields besides the shared instance, so everything a call needs arrives as parameters, and
 * the store comes from the inherited classrommStore().
 */
public class NPAPIClassroom extends NPAPIBaseStore{
    /**
     * Holds the one instance that sharedInstance creates lazily; it stays null until the first
     * call.
     */
    private static NPAPIClassroom _instance = null;
    /**
     * Private, so sharedInstance is the only way to obtain an object of this class.
     */
    private NPAPIClassroom(){
             
    }
	
    public static NPAPIClassroom sharedInstance(){
        // The first call finds null and builds the instance; each later call skips this branch and
        // returns that same object, so all callers share one instance.
        if(_instance == null){
            _instance = new NPAPIClassroom();
        }
        return _instance;
    }

    


	   //searchMyCreatedClassroomList
public void searchMyCreatedClassroomList( NPOnClientCallback<List<NPClassroom>> callback){
        // An empty array is passed because the operation takes no arguments of its own; the
        // callback is typed for a List of NPClassroom.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchMyCreatedClassroomList", new Object[] {});
    }

	//searchMyRegistedClassroomList
public void searchMyRegistedClassroomList( NPOnClientCallback<List<NPClassroom>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchMyRegistedClassroomList", new Object[] {});
    }

	//searchMyVoteAndSignClassroomList
public void searchMyVoteAndSignClassroomList( NPOnClientCallback<List<NPClassroom>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchMyVoteAndSignClassroomList", new Object[] {});
    }

	//createClassroom
public void createClassroom( String className,  NPOnClientCallback<NPClassroom> callback){
        // The class name goes in as the only argument; a null name is placed in the array as is,
        // since nothing here checks it.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "createClassroom", new Object[] {className});
    }

	//deleteClassroom
public void deleteClassroom( long classroomId,  NPOnClientCallback<Boolean> callback){
        // The primitive long is autoboxed into a Long inside the Object array, so
        // deleteClassroom(42, cb) sends an array holding Long 42.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "deleteClassroom", new Object[] {classroomId});
    }

	//getNPClassroomBySerialNO
public void getNPClassroomBySerialNO(String classroomSeialNo,NPOnClientCallback<NPClassroom> callback ){
        // Unlike every other operation in this class, this one goes through executeVerifyNetWork
        // rather than executeVerifyToken, and it takes the serial string instead of a numeric id.
        NPAsyncReflector.executeVerifyNetWork(classrommStore(), callback, "getNPClassroomBySerialNO", new Object[] {classroomSeialNo});
    }
	//registClassroom
public void registClassroom( long classroomId,   String  password,  NPOnClientCallback<Boolean> callback){
        // The id and the password travel together in that order; the password is passed as given,
        // with no encoding here.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "registClassroom", new Object[] {classroomId,password});
    }

	//getWaitApprovedStudentCountByClassroomId
public void getWaitApprovedStudentCountByClassroomId( long classroomId,  NPOnClientCallback<Integer> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getWaitApprovedStudentCountByClassroomId", new Object[] {classroomId});
    }

	//setClassroom
public void setClassroom( long classroomId,  String className,  NPAuthentication_Classroom authenticationType, boolean  isAllowAnonymous,  NPOnClientCallback<NPClassroom> callback){
        // Four values are packed in parameter order: id, name, the NPAuthentication_Classroom
        // value, and isAllowAnonymous boxed to Boolean. Reordering them would change what each
        // position of the array carries.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "setClassroom", new Object[] {classroomId, className, authenticationType, isAllowAnonymous});
    }

	//getWaitApprovedStudentListByClassroomId
public void getWaitApprovedStudentListByClassroomId( long classroomId,  NPRequistState registState,  NPOnClientCallback<List<NPWaitApproveStudent>> callback){
        // The NPRequistState filter is passed beside the id, so the one call covers each
        // registration state that enum defines.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getWaitApprovedStudentListByClassroomId", new Object[] {classroomId, registState});
    }

	//approveStudentRegistClassroom
public void approveStudentRegistClassroom( long classroomId,  List<Long> studentUserIdList,  NPOnClientCallback<Boolean> callback){
        // The whole list of user ids is sent as one array element rather than spread out, so the
        // array length is two whatever the list size; an empty list still gives two elements.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "approveStudentRegistClassroom", new Object[] {classroomId, studentUserIdList});
    }

	//getStudentCountByClassroomId
public void getStudentCountByClassroomId(long classroomId, NPOnClientCallback<Integer> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getStudentCountByClassroomId", new Object[] {classroomId});
    }

	//deleteClassroomStudent
public void deleteClassroomStudent( long classroomId,  List<Long> studentUserIdList,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "deleteClassroomStudent", new Object[] {classroomId, studentUserIdList});
    }

	//searchExerciseListByUserId
public void searchExerciseListByUserId( int  startIndex,  int  pageCount,  long  classroomId,  NPOnClientCallback<NPExercise_classroomPage> callback){
        // Paging values come first here: searchExerciseListByUserId(0, 20, 7, cb) builds the array
        // 0, 20, 7L, with the two ints boxed to Integer and the id boxed to Long.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseListByUserId", new Object[] {startIndex, pageCount, classroomId});
    }

	//getExerciseById
public void getExerciseById( long exerciseId,  NPOnClientCallback<NPExercise_classroom> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getExerciseById", new Object[] {exerciseId});
    }

	
	//searchExerciseListByExerciseType
public void searchExerciseListByExerciseType( NPExerciseTypeEnum exerxistType,  NPOnClientCallback<List<NPExercise_classroom>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseListByExerciseType", new Object[] {exerxistType});
    }

	//updateExerciseBelongToExerciseGroup
public void updateExerciseBelongToExerciseGroup( long exerciseId,  long exerciseGroupId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "updateExerciseBelongToExerciseGroup", new Object[] {exerciseId, exerciseGroupId});
    }

	//updateExerciseBelongToExerciseGroupList
public void updateExerciseBelongToExerciseGroupList( long exerciseId,  List<Long> exerciseGroupIdList,  NPOnClientCallback<Boolean> callback){
        // Unlike updateExerciseBelongToExerciseGroup, which sends one group id, this sends the
        // list of group ids as a single element after the exercise id.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "updateExerciseBelongToExerciseGroupList", new Object[] {exerciseId, exerciseGroupIdList});
    }

	//createExercise
public void createExercise( String name,  List<String> choiceAnswerOptionList,String choiceRightAnswer, String exerciseSubject, List<NPExerciseAttachedFile>  aFileList, boolean judgeRightAnswer,  NPExerciseTypeEnum exerxistType,  NPOnClientCallback<Boolean> callback){
        // Seven values are sent in parameter order, with the boolean judgeRightAnswer boxed to
        // Boolean. The callback only reports a Boolean, so no created exercise comes back through
        // this call.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "createExercise", new Object[] {name, choiceAnswerOptionList, choiceRightAnswer, exerciseSubject , aFileList,judgeRightAnswer,exerxistType });
    }

	//updateExercise
public void updateExercise( long exerciseId,  String name,  List<String> choiceAnswerOptionList,  String choiceRightAnswer,String exerciseSubject, List<NPExerciseAttachedFile> aFileList,  boolean judgeExerciseRightAnswer,  NPExerciseTypeEnum exerciseType,  NPOnClientCallback<Boolean> callback){
        // Same layout as createExercise but with the exercise id placed in front, giving eight
        // elements.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "updateExercise", new Object[] { exerciseId,name, choiceAnswerOptionList, choiceRightAnswer, exerciseSubject , aFileList,judgeExerciseRightAnswer,exerciseType });
    }


	
	//deleteExercise
public void deleteExercise( long exerciseId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "deleteExercise", new Object[] {exerciseId});
    }

	
	//searchExerciseListByExerciseSubject
public void searchExerciseListByExerciseSubject( String exerciseSubject,  int  startIndex,  int  pageCount,  NPOnClientCallback<NPExercise_classroomPage> callback){
        // Here the subject string comes before the paging values, whereas
        // searchExerciseListByUserId puts its id last.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseListByExerciseSubject", new Object[] {exerciseSubject, startIndex, pageCount});
    }

	//searchExerciseGroupListByUserId
public void searchExerciseGroupListByUserId( NPOnClientCallback<List<NPExerciseGroup>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseGroupListByUserId", new Object[] {});
    }

	
	//searchExerciseGroupListByUserIdNoChoiceAndJudgement
public void searchExerciseGroupListByUserIdNoChoiceAndJudgement( NPOnClientCallback<List<NPExerciseGroup>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseGroupListByUserIdNoChoiceAndJudgement", new Object[] {});
    }

	//createExerciseGroup
public void createExerciseGroup( String name,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "createExerciseGroup", new Object[] {name});
    }

	
	//updateExerciseGroup
public void updateExerciseGroup( long exerciseGroupId,  String name,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "updateExerciseGroup", new Object[] {exerciseGroupId, name});
    }

	//deleteExerciseGroup
public void deleteExerciseGroup( long exerciseGroupId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "deleteExerciseGroup", new Object[] {exerciseGroupId});
    }

	//deleteExerciseBelongToExerciseGroup
public void deleteExerciseBelongToExerciseGroup( long exerciseGroupId,  long exerciseId,  NPOnClientCallback<Boolean> callback){
        // The group id comes first and the exercise id second, the reverse of
        // updateExerciseBelongToExerciseGroup. Because both are long, a call site with them
        // swapped would still compile.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "deleteExerciseBelongToExerciseGroup", new Object[] {exerciseGroupId, exerciseId});
    }

	//updateExerciseSequenceInExerciseGroup
public void updateExerciseSequenceInExerciseGroup( long exerciseGroupId,  long exerciseId,  int  oldSequence,  int newSequence,  NPOnClientCallback<Boolean> callback){
        // Both the old and the new sequence numbers are sent, so the caller supplies the position
        // the exercise holds now as well as the target position.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "updateExerciseSequenceInExerciseGroup", new Object[] {exerciseGroupId, exerciseId, oldSequence, newSequence});
    }

	//searchExerciseListByExerciseGroupId
public void searchExerciseListByExerciseGroupId( long  exerciseGroupId,  int  startIndex,  int  pageCount,  NPOnClientCallback<NPExercise_classroomPage> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseListByExerciseGroupId", new Object[] {exerciseGroupId, startIndex, pageCount});
    }

	//addExerciseToExerciseGroup
public void addExerciseToExerciseGroup( long  exerciseGroupId,  List<Long> exerciseIdList,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "addExerciseToExerciseGroup", new Object[] {exerciseGroupId, exerciseIdList});
    }

	//startExerciseVote
public void startExerciseVote( long classroomId,  long exerciseId,  NPOnClientCallback<Long> callback){
        // The only result of this call is a Long delivered to the callback.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "startExerciseVote", new Object[] {classroomId, exerciseId});
    }

	//getExerciseVoteByExerciseVoteId
public void getExerciseVoteByExerciseVoteId( long exerciseVoteId,  NPOnClientCallback<NPExercise_classroom> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getExerciseVoteByExerciseVoteId", new Object[] {exerciseVoteId});
    }

	//studentVoteExercise
public void studentVoteExercise( long classroomId,  String exerciseAnswer,long exerciseId,  NPOnClientCallback<Boolean> callback){
        // The answer string sits between the two ids, so the array is classroomId, answer,
        // exerciseId. Both ids are long, so a call with them swapped still compiles.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "studentVoteExercise", new Object[] {classroomId, exerciseAnswer,exerciseId});
    }

	//endExerciseVote
public void endExerciseVote( long exerciseVoteId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "endExerciseVote", new Object[] {exerciseVoteId});
    }

	//searchExerciseVoteRecordList
public void searchExerciseVoteRecordList( long exerciseVoteId,  NPOnClientCallback<List<NPExerciseVoteRecord>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseVoteRecordList", new Object[] {exerciseVoteId});
    }

	//searchExerciseListByClassroomId
public void searchExerciseListByClassroomId( long classroomId,  long exerciseType,  NPOnClientCallback<List<NPExercise_classroom>> callback){
        // The exercise type is taken as a raw long here, unlike searchExerciseListByExerciseType,
        // which takes an NPExerciseTypeEnum.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchExerciseListByClassroomId", new Object[] {classroomId, exerciseType});
    }

	//getExerciseVoteIdByClassroomId
public void getExerciseVoteIdByClassroomId( long classroomId,  NPOnClientCallback<Long> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getExerciseVoteIdByClassroomId", new Object[] {classroomId});
    }

	//isVotedExercise
public void isVotedExercise( long exerciseId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "isVotedExercise", new Object[] {exerciseId});
    }

	//getNPSignatureById
public void getNPSignatureById( long signatureId,  NPOnClientCallback<NPSignature> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getNPSignatureById", new Object[] {signatureId});
    }

	//startClassroomSign
public void startClassroomSign( long classroomId,  NPOnClientCallback<Long> callback){
        // Starting a sign-in needs only the classroom id, and the callback receives a Long.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "startClassroomSign", new Object[] {classroomId});
    }

	//studentSignClassroom
public void studentSignClassroom( long signatureId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "studentSignClassroom", new Object[] {signatureId});
    }

	//endClassroomSign
public void endClassroomSign( long signatureId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "endClassroomSign", new Object[] {signatureId});
    }

	//searchSignatureUserRecordByTime
public void searchSignatureUserRecordByTime( long signatureId,  NPOnClientCallback<NPSignaturePage> callback){
        // Only the signature id is sent, and the callback is typed for an NPSignaturePage rather
        // than the list that the neighbouring record searches return.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchSignatureUserRecordByTime", new Object[] {signatureId});
    }

	//searchSignatureUserRecordByClassroom
public void searchSignatureUserRecordByClassroom( long  signatureId,  NPOnClientCallback<List<NPSignatureUserRecord>> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchSignatureUserRecordByClassroom", new Object[] {signatureId});
    }

	//searchSignatureUserRecordByStuName
public void searchSignatureUserRecordByStuName( long  signatureId,  String stuname,  NPOnClientCallback<List<NPSignatureUserRecord>> callback){
        // The student name is sent as given, after the signature id.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchSignatureUserRecordByStuName", new Object[] {signatureId, stuname});
    }

	//searchSignatureUserRecordByStudent
public void searchSignatureUserRecordByStudent( long  signatureId,  long  studentId,  NPOnClientCallback<NPSignatureUserRecordPage> callback){
        // Both ids are long and are sent as signatureId then studentId; the result is typed as
        // NPSignatureUserRecordPage.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "searchSignatureUserRecordByStudent", new Object[] {signatureId, studentId});
    }

	//getSignatureIdByClassroomId
public void getSignatureIdByClassroomId( long classroomId,  NPOnClientCallback<Long> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "getSignatureIdByClassroomId", new Object[] {classroomId});
    }

	//isSignedClassrom
public void isSignedClassrom( long  signatureId,  NPOnClientCallback<Boolean> callback){
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "isSignedClassrom", new Object[] {signatureId});
    }

	//stuRefreshClassroom
public void stuRefreshClassroom( long classroomId,  NPOnClientCallback<NPStuRefreshDto> callback){
        // The callback receives a single NPStuRefreshDto for the given classroom id.
        NPAsyncReflector.executeVerifyToken(classrommStore(), callback, "stuRefreshClassroom", new Object[] {classroomId});
    }
}
