package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantenix.nailsdesigns.model.ContentType
import com.lantenix.nailsdesigns.model.NailColor
import com.lantenix.nailsdesigns.model.NailModel
import com.lantenix.nailsdesigns.tabs.BaseFragment
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * HomeActivity's images and the colour chosen on its Colors page.
 */
class HomeViewModel : ViewModel(), BaseFragment.SelectedColorInterface {

    private val images = MutableStateFlow<List<NailModel>>(emptyList())
    private val color = MutableStateFlow(NailColor.ALL)

    /** The recent grid's list, for the Java tab. */
    val recent: LiveData<List<NailModel>> = MutableLiveData<List<NailModel>>().also { live ->
        viewModelScope.launch { recentPages().collect { live.value = it } }
    }

    /** Reads the image list: one URL a line, its colour from the colour word in the URL. */
    suspend fun loadImages(url: String) {
        images.value = withContext(Dispatchers.IO) {
            runCatching { URL(url).readText().lines() }.getOrDefault(emptyList())
                .filter { it.isNotBlank() }
                .map { line ->
                    NailModel().setContentUrl(line).setThumbnail(line).setContentType(ContentType.IMAGE)
                        .setColor(NailColor.values().firstOrNull { it != NailColor.ALL && line.contains(it.name.lowercase()) })
                }
        }
    }

    /** The images of the chosen colour, again on each change of either. */
    fun recentPages(): Flow<List<NailModel>> = combine(images, color) { list, chosen ->
        if (chosen == NailColor.ALL) list else list.filter { it.color == chosen }
    }

    override fun selectedColor(nailColor: NailColor) {
        color.value = nailColor
    }
}
