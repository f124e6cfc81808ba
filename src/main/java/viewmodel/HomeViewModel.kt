package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.news.updateMemberQualification
import com.norlaria.kotlin.data.source.MemberDataSource
import kotlinx.coroutines.launch

/**
 * Keeps the signed-in member's stored flags in step with the member's record.
 */
class HomeViewModel(private val memberRepository: MemberDataSource) : ViewModel() {

    /**
     * Reads the member's record, stores its flags and marks today as the qualification date.
     */
    fun refresh() {
        viewModelScope.launch {
            memberRepository.storeUserPropertyData(memberRepository.queryAccountProperty())
            updateMemberQualification()
        }
    }
}
