/*
 * Keeps a reference to the attached view and, on loadData(), passes the model's text to that view.
 * Calls made after detach() do nothing.
 */
package com.alex.onekey.main.news;

public class NewsPresenter implements NewsContract.Presenter {

    private NewsContract.View mView;
    private NewsContract.NewsModel mModel = new NewsContract.NewsModel();

    @Override
    public void attach(NewsContract.View view) {
        mView = view;
    }

    @Override
    public void detach() {
        mView = null;
    }

    @Override
    public void loadData() {
        // The view is null before attach() and after detach(), and then nothing is delivered.
        if (mView != null) {
            String text = mModel.getText();
            mView.onTextCallback(text);
        }
    }
}
