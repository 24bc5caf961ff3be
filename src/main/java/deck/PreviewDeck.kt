package deck

/**
 * A deck shown from an article, with its hero image under the preview's toolbar: a pro deck.
 */
interface PreviewDeck : Author
