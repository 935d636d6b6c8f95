// Stand-in for the closed "mdx" framework's loading-indicator type (a marker).
package com.mdx.mobile.dialogs;

public interface Loading {
}
