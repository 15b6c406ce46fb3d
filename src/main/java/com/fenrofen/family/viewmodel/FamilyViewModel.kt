/*
 * Holds the room choices for a family being created and sends the create request. The first call
 * to getRoomListCreate builds five checked rooms named from string resources. Later calls return
 * the same LiveData, holding whatever updateRoomListCreate last stored.
 */
package com.fenrofen.family.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrofen.family.R
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.FenrofenRoom
import com.fenrofen.sdk.callback.IResultCallback

/**
 * Family creation: the rooms offered (default ones, all checked, plus those the user adds) and
 * the create request; its LiveData answers true on success.
 */
class FamilyViewModel(application: Application) : AndroidViewModel(application) {
    private val roomListCreate = MutableLiveData<MutableList<FenrofenRoom>>()

    fun getRoomListCreate(): LiveData<MutableList<FenrofenRoom>> {
        // The defaults are built only while the value is still null, so rooms added or unchecked
        // earlier survive repeated calls.
        if (roomListCreate.value == null) {
            val names = intArrayOf(R.string.family_room_living, R.string.family_room_bedroom,
                R.string.family_room_kitchen, R.string.family_room_study, R.string.family_room_garden)
            val rooms = mutableListOf<FenrofenRoom>()
            for (name in names) {
                val room = FenrofenRoom()
                room.roomName = getApplication<Application>().getString(name)
                room.isCheck = true
                rooms.add(room)
            }
            roomListCreate.value = rooms
        }
        return roomListCreate
    }

    fun updateRoomListCreate(list: MutableList<FenrofenRoom>) {
        roomListCreate.value = list
    }

    fun createFamily(name: String, location: String, rooms: List<FenrofenRoom>): LiveData<Boolean> {
        // A fresh LiveData is made for each call, so each observer sees only the outcome of its
        // own request.
        val result = MutableLiveData<Boolean>()
        FenrofenUser.getInstance().createFamily(name, location, rooms, object : IResultCallback {
            override fun onSuccess() {
                // postValue works from any thread, so the answer is delivered whichever thread the
                // callback runs on.
                result.postValue(true)
            }

            override fun onError(code: Int, msg: String?) {
                // The error code and message are dropped: observers learn only that creation
                // failed.
                result.postValue(false)
            }
        })
        return result
    }
}
