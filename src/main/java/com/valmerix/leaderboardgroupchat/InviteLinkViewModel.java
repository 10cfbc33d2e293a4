package com.valmerix.leaderboardgroupchat;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valmerix.datamodels.InviteLinkResponse;
import com.valmerix.util.UserCacheManager;

/** Holds the class group's invite link as InviteLinkCallback receives it; InviteLinkActivity observes it. */
public final class InviteLinkViewModel extends AndroidViewModel {
    public UserCacheManager userCacheManager;
    public final MutableLiveData<InviteLinkResponse> getClassGroupInvitationLink = new MutableLiveData<>();

    public InviteLinkViewModel(Application application) {
        super(application);
    }
}
