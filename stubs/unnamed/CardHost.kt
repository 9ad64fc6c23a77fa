// Stand-in: androidx.cardview's CardViewDelegate (package-private in the served library) under another name: the card a CardViewImpl acts on.
package unnamed

interface CardHost
