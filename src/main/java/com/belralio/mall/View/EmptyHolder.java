/*
 * Package-private class with no fields or methods.
 */
package com.belralio.mall.View;

class EmptyHolder {
}
