/*
 * Returns, untyped, whatever the repository yields when asked for channels by the given number.
 */
package unnamed

class LoadChannelsByNumberCoroutine(
    private val repository: ChannelsRepository,
    private val number: String) {
    suspend operator fun invoke(): Any? {
        return repository.requestChannelsByNumber(number)
    }
}
