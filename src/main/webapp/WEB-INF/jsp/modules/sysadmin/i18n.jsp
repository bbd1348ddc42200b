<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>I18n resources</title></head><body>
<h1>I18n resources</h1>
<table>
	<tr><th>Id</th><th>Label</th><th>Code</th><th>Language</th><th>Scope</th><th></th></tr>
<c:forEach items="${i18ns}" var="i18n">
	<tr><td><c:out value="${i18n.id}"/></td><td><c:out value="${i18n.label}"/></td><td><c:out value="${i18n.code}"/></td>
		<td><c:out value="${i18n.lang}"/></td><td><c:out value="${i18n.scope}"/></td>
		<td><a href="/app/config/i18nresource/edit/${i18n.id}.html">Edit</a></td></tr>
</c:forEach>
</table>
<p><a href="/app/config/i18nresource/new.html">New resource</a></p>
</body></html>
