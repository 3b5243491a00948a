/*
 * Saves one group of user profile values, chosen by a step index, to the server and mirrors the
 * saved values into the shared user-info cache. Each index from 0 to 17 reads one or two fields
 * from the activity's viewModel and posts them as JSON to the same save-userinfo-page endpoint.
 * Only after the request succeeds are those same viewModel values copied onto
 * SharedLiveData.instance.userInfo, and that object is then passed to setUserInfo. Steps 0 to 16
 * send failures to a per-step handler built from the activity, while step 17 calls finish() on
 * success and attaches no failure handling.
 */
package com.raltatec.wsq.my.userdata

import com.raltatec.wsq.SharedLiveData
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * This is an extension on NewBasicActivity, so viewModel and finish() resolve against the receiver
 * activity. It suspends while the request is in flight, so it must be called from a coroutine. An
 * index outside 0..17 matches no branch, so nothing is sent and nothing is cached.
 */
suspend fun NewBasicActivity.nextFStep(index: Int) {
    // Every branch keeps the same order: build the request, await it, then write the cache.
    // Because the cache write comes after the await, a failed save never leaves the local profile
    // holding a value the server did not accept.
    when (index) {
        0 -> {
            // tryAwait catches a failed request, hands the Throwable to the NewBasicNextFSex
            // handler and yields null. The let block below therefore runs only when the call
            // succeeded. The value sent under "sex" is read from viewModel.pageCount.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("sex", viewModel.pageCount.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFSex(
                        this
                    )
                )?.let {
                    // The viewModel value is read again here rather than captured before the
                    // request, so it is whatever the field holds when the response arrives. A null
                    // value leaves the cached sex unchanged, and a null userInfo at either level
                    // skips the write without error.
                    viewModel.pageCount.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.sex = it1
                    }
                    // The write above edits the cached object in place, and this passes that same
                    // object to setUserInfo. If no user info is cached, the server save still
                    // stands but nothing is stored locally.
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        1 -> {
            // The key "birth" is filled from viewModel.nickname, and failures go to the
            // NewBasicNextFBirth handler.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("birth", viewModel.nickname.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFBirth(
                        this
                    )
                )?.let {
                    // The null rules are the same as in step 0: a null nickname keeps the old
                    // cached birth.
                    viewModel.nickname.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.birth = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        2 -> {
            // Two keys go in one request, "lastname" from viewModel.wechat and "name" from
            // viewModel.qq, so they succeed or fail together.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("lastname", viewModel.wechat.value)
                .add("name", viewModel.qq.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFName(
                        this
                    )
                )?.let {
                    // The two cache writes are independent. If wechat is null but qq is not, only
                    // name is updated locally, even though the request carried both keys.
                    viewModel.wechat.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.lastname =
                            it1
                    }
                    viewModel.qq.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.name =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        3 -> {
            // The key "jg" is taken from viewModel.signature.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("jg", viewModel.signature.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFJg(
                        this
                    )
                )?.let {
                    viewModel.signature.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.jg = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        4 -> {
            // The key "currentLocation" comes from viewModel.gender, and the cached
            // currentLocation is overwritten only when gender is non-null.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "currentLocation",
                    viewModel.gender.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFCurrentLocation(
                        this
                    )
                )?.let {
                    viewModel.gender.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.currentLocation =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        5 -> {
            // The key "education" comes from viewModel.birthday, while the next step sends
            // viewModel.education under "marriage". The viewModel field names do not match the
            // keys they feed, so check this mapping before moving a value between steps.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("education", viewModel.birthday.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFEducation(
                        this
                    )
                )?.let {
                    viewModel.birthday.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.education =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        6 -> {
            // The key "marriage" is read from viewModel.education.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("marriage", viewModel.education.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFMarriage(
                        this
                    )
                )?.let {
                    viewModel.education.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.marriage =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        7 -> {
            // The key "familyNumber" is read from viewModel.occupation.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("familyNumber", viewModel.occupation.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFFamilyNumber(
                        this
                    )
                )?.let {
                    viewModel.occupation.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyNumber =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        8 -> {
            // The key "childrenNumber" is read from viewModel.remark.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "childrenNumber",
                    viewModel.remark.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFChildrenNumber(
                        this
                    )
                )?.let {
                    viewModel.remark.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.childrenNumber =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // The trimmed value is computed before the request and used only for the "familyMember"
        // key; for example, "abc" is sent as "ab". When viewModel.industry is null, familyMember
        // is null as well.
        9 -> {
            // The family members are sent without their last character
            val familyMember =
                viewModel.industry.value?.let { value ->
                    value.substring(
                        0,
                        value.lastIndex
                    )
                }
            // The key "familyMemberOther" carries viewModel.company without any trimming.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("familyMember", familyMember)
                .add(
                    "familyMemberOther",
                    viewModel.company.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFFamilyMember(
                        this
                    )
                )?.let {
                    // The cache receives the untrimmed industry value, so the local familyMember
                    // keeps the character that was dropped from the request. For example, "abc" is
                    // cached as "abc" while "ab" was sent.
                    viewModel.industry.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyMember =
                            it1
                    }
                    // This write is skipped on its own when company is null, independently of the
                    // familyMember write above.
                    viewModel.company.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyMemberOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        10 -> {
            // The key "householdYearIncome" is read from viewModel.householdIncome.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "householdYearIncome",
                    viewModel.householdIncome.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFHouseholdYearIncome(
                        this
                    )
                )?.let {
                    viewModel.householdIncome.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.householdYearIncome =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        11 -> {
            // The key "industry" comes from viewModel.annualIncome and "industryOther" from
            // viewModel.maritalStatus, both in one request.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("industry", viewModel.annualIncome.value)
                .add(
                    "industryOther",
                    viewModel.maritalStatus.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFIndustry(
                        this
                    )
                )?.let {
                    viewModel.annualIncome.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.industry =
                            it1
                    }
                    viewModel.maritalStatus.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.industryOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        12 -> {
            // The key "occupationCategory" comes from viewModel.height and
            // "occupationCategoryOther" from viewModel.weight. Each is cached separately below,
            // and whichever is null is skipped.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "occupationCategory",
                    viewModel.height.value
                )
                .add(
                    "occupationCategoryOther",
                    viewModel.weight.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFOccupationCategory(
                        this
                    )
                )?.let {
                    viewModel.height.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.occupationCategory =
                            it1
                    }
                    viewModel.weight.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.occupationCategoryOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        13 -> {
            // The key "positionType" is read from viewModel.hometown.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "positionType",
                    viewModel.hometown.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFPositionType(
                        this
                    )
                )?.let {
                    viewModel.hometown.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.positionType =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        14 -> {
            // The key "positionTitle" is read from viewModel.residence.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "positionTitle",
                    viewModel.residence.value
                )
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFPositionTitle(
                        this
                    )
                )?.let {
                    viewModel.residence.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.positionTitle =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        15 -> {
            // The key "isHouse" is read from viewModel.address.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isHouse", viewModel.address.value)
                .toAwait<String>()
                .tryAwait(
                    NewBasicNextFIsHouse(
                        this
                    )
                )?.let {
                    viewModel.address.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.isHouse =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        16 -> {
            // The key "isCar" is read from viewModel.phone, and failures go to the
            // NewBasicNextFIsCar handler.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isCar", viewModel.phone.value)
                .toAwait<String>()
                .tryAwait(NewBasicNextFIsCar(this))?.let {
                    viewModel.phone.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.isCar = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        17 -> {
            // In this last step, the key "isPet" is read from viewModel.email. Unlike steps 0 to
            // 16, no failure handler is passed in.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isPet", viewModel.email.value)
                .toAwait<String>()
                .runCatching {
                    // runCatching turns any exception thrown by await into a failed Result. Since
                    // only onSuccess is attached, a failed save ends the step with no callback and
                    // no cache change.
                    await()
                }.onSuccess {
                    // finish() is called before the cache update. The update still runs afterwards
                    // within the same block, so the cached isPet changes only after finish() has
                    // been called.
                    finish()
                    // As in the other steps, a null isPet leaves the cached isPet field unchanged.
                    viewModel.email.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.isPet = it1
                    }
                    // This is the same hand-off to setUserInfo as in the earlier steps, here made
                    // after finish().
                    SharedLiveData.instance.userInfo.value?.let { it ->
                        SharedLiveData.instance.setUserInfo(
                            it
                        )
                    }
                }
        }
    }
}
