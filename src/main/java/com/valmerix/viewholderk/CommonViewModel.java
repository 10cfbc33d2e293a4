package com.valmerix.viewholderk;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valmerix.datamodels.ChatUser;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.ResultResponse;
import com.valmerix.model.CommonCountNew;
import com.valmerix.model.CourseCreatedTeacher;
import com.valmerix.model.OtherUserInfoNew;
import com.valmerix.model.OtherUsersTopResults;
import com.valmerix.model.TeacherUploadedContent;
import com.valmerix.remote.repository.MainRepository;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Holds one LiveData per kind of server reply; each wraps the whole Retrofit Response, so
 * observers can read the status code and error body, not only the parsed result.
 */
public final class CommonViewModel extends ViewModel {
    public final MainRepository repository;
    public final MutableLiveData<Response<OtherUserInfoNew>> otherUserInfo;
    public final MutableLiveData<Response<CourseCreatedTeacher>> courseCreatedTeacher;
    public final MutableLiveData<Response<FeedbackResponse>> contentResponse;
    public final MutableLiveData<Response<ChatUser>> listResponse;
    public final MutableLiveData<Response<OtherUsersTopResults>> otherUsersTopResults;
    public final MutableLiveData<Response<CommonCountNew>> commonCountNew;
    public final MutableLiveData<Response<String>> stringResponse;
    public final MutableLiveData<Response<ResultResponse>> resultResponse;
    public final MutableLiveData<Response<ArrayList<Course>>> courses;
    public final MutableLiveData<Response<TeacherUploadedContent>> teacherUploadedContent;

    /**
     * Every stream is created here and the fields are final, so observers can attach right after
     * construction and always keep the same instance; each holds null until a value is set.
     */
    public CommonViewModel(MainRepository mainRepository) {
        this.repository = mainRepository;
        // The unassigned instances below are created but never referenced
        new MutableLiveData<>();
        otherUserInfo = new MutableLiveData<>();
        courseCreatedTeacher = new MutableLiveData<>();
        contentResponse = new MutableLiveData<>();
        listResponse = new MutableLiveData<>();
        new MutableLiveData<>();
        otherUsersTopResults = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        commonCountNew = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        stringResponse = new MutableLiveData<>();
        resultResponse = new MutableLiveData<>();
        courses = new MutableLiveData<>();
        teacherUploadedContent = new MutableLiveData<>();
    }
}
