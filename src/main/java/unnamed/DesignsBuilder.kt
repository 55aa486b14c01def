package unnamed

/** Cycles through the user's own designs: the faces whose designer is the user. */
class DesignsBuilder : AuthorBuilder()
