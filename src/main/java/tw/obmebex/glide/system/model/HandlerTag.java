package tw.obmebex.glide.system.model;

/**
 * Tag interface for all handlers
 *
 */
public interface HandlerTag
{
	
}
